// Google Mobile Ads stand-in: FullScreenContentCallback; a() dismissed, b() failed to show, c() shown.
package d.b.b.b.a;

public abstract class j {
    public void a() {
    }

    public void b(a adError) {
    }

    public void c() {
    }
}
