// Google Mobile Ads stand-in: AdListener; e() is onAdLoaded.
package d.b.b.b.a;

public abstract class c_2 {
    public void e() {
    }
}
