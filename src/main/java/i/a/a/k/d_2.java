package i.a.a.k;

/**
 * The base of a server answer: the result code and its message (M).
 */
public class d_2<M> {
    public int code;

    public M msg;
}
