package k2;

import java.io.IOException;

import n2.v_2;

/**
 * Stand-in for Glide's com.bumptech.glide.load.ResourceDecoder under the shrunk build's name, over
 * the project's copy of Glide's Options: a is decode, b is handles.
 */
public interface j_2<T, Z> {

    v_2<Z> a(T source, int width, int height, h_2 options) throws IOException;

    boolean b(T source, h_2 options) throws IOException;
}
