// Google Mobile Ads stand-in: AdRequest, made from its Builder a.
package d.b.b.b.a;

public class e_2 {
    public e_2(a builder) {
    }

    public static class a {
    }
}
