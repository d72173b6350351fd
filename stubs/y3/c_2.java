// Plain stand-in for Google Mobile Ads' OnInitializationCompleteListener.
package y3;

public interface c_2 {
    void a(b status);
}
