package messaging;

/**
 * Stand-in for firebase-messaging's service connection counter under the shrunk build's name.
 */
public final class ServiceConnector {

    public static int taskNumber;

    private ServiceConnector() {
    }
}
