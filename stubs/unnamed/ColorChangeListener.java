package unnamed;

/**
 * Part of the colour picker stand-in (the library is not served): told of each colour picked on
 * the wheel.
 */
public interface ColorChangeListener {
    void onColorChanged(int selectedColor);
}
