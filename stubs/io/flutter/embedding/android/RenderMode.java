/*
 * Stand-in for the Flutter embedding (io.flutter): how a Flutter view would draw.
 */
package io.flutter.embedding.android;

public enum RenderMode {
    surface,
    texture,
    image
}
