/*
 * Declares an empty final class with no constants or other members.
 */
package app.face.ratio;

public final class FaceRatioConstants {
}
