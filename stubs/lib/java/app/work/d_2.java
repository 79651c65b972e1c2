package app.work;

/**
 * Stand-in: androidx.appcompat.app.AppCompatActivity under another of the shrunk build's names
 * (the same class as e.d_2).
 */
public class d_2 extends e.d_2 {
}
