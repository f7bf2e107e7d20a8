// Stand-in for Firebase encoders' config.EncoderConfig marker, in the shape this code names (the
// app's EncoderConfig declares no registerEncoder): plain interface.
package config;

public interface EncoderRegistry<T extends EncoderRegistry<T>> {
}
