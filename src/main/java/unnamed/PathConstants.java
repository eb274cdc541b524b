package unnamed;

/**
 * The folder under Pictures that the compose and effects screens save into.
 */
public class PathConstants {
    public static final String folderName = "GardenPhotoEditor";
}
