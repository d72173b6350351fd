// Plain stand-in for Google Mobile Ads' InitializationStatus (carries nothing here).
package y3;

public class b {
}
