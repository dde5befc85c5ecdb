// Google Mobile Ads stand-in: LoadAdError.
package d.b.b.b.a;

public class k extends a {
}
