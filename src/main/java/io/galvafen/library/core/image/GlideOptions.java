package io.galvafen.library.core.image;

/**
 * The request options that GlideRequests keeps as its defaults (the class Glide's annotation
 * processor would generate).
 */
public final class GlideOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {
}
