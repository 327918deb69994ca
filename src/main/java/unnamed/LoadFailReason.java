package unnamed;

/**
 * Why PictureLoader could not show a picture.
 */
public enum LoadFailReason {
    IO_ERROR,
    DECODING_ERROR
}
