package model;

/**
 * Stand-in for datatransport cct's BatchedLogRequest (the body of an upload) under the shrunk
 * build's name; the encoder reads it.
 */
public abstract class LogBatch {
}
