package viewbinding;

/**
 * The gallery pager screen's binding under the name the delete listener uses; every instance is a
 * GalleryBinding.
 */
public abstract class GalleryTag {
}
