// Google Mobile Ads stand-in: AdError.
package d.b.b.b.a;

public class a {
}
