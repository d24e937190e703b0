package media;

/** The last picture that the booking camera took, handed between camera screens. */
public class CapturedImage
{
    /**
     * Public, unchecked fields. Nothing ties width and height to the content of data.
     */
    public byte[] data;
    public int rotation;
    public int width;
    public int height;
}
