/*
 * Keeps one icon per enum constant, filled by registerIcons under "appeng:" plus the constant's
 * name; get returns null until that has run.
 */
package appeng.common;

import java.util.Arrays;

import net.minecraft.client.renderer.texture.IconRegister;
import net.minecraft.util.Icon;

public class AppEngTextureRegistry
{
    public enum Blocks
    {
        /**
         * MECableColors takes everything from MECableBlack to the end, the last sixteen constants,
         * so colour 1 is MECableRed; a constant added after MECableWhite would join that array.
         */
        BlockInterface, BlockFuzzyInterface, MECable, MECableBlack, MECableRed, MECableGreen, MECableBrown, MECableBlue, MECablePurple,
        MECableCyan, MECableLightGray, MECableGray, MECablePink, MECableLime, MECableYellow, MECableLightBlue, MECableMagenta,
        MECableOrange, MECableWhite;

        // One per dye colour, in the dyes' order.
        public static final Blocks[] MECableColors = Arrays.copyOfRange( values(), MECableBlack.ordinal(), values().length );

        private Icon icon;

        public Icon get()
        {
            return icon;
        }
    }

    public static void registerIcons(IconRegister register)
    {
        for (Blocks b : Blocks.values())
            b.icon = register.func_94245_a( "appeng:" + b.name() );
    }
}
