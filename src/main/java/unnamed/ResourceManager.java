package unnamed;

/**
 * The canvas's resource manager; the screens load their images themselves through ImageLoader.
 */
public class ResourceManager {
}
