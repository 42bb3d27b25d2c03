/*
 * Holds an x, y pair of float coordinates, given at construction.
 */
package zalnolio;

public final class FloatPoint
{
    float x;
    float y;

    FloatPoint(float x, float y)
    {
        this.x = x;
        this.y = y;
    }   
}
