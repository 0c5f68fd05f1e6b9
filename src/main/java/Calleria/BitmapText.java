/* Built once by the menu; nothing is read from it. */
package Calleria;

final class BitmapText {
}
