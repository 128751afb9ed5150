/*
 * A tile whose colour is an int offset, read back by getColor.
 */
package appeng.api.me.tiles;

public interface IColoredMETile
{
    boolean isColored();

    void setColor(int offset);

    int getColor();
}
