// Stand-in for Minecraft's block renderer: records each box it is asked to draw, with its bounds and icon.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.util.Icon;

public class RenderBlocks
{
    public boolean field_78661_f;
    public Icon field_78664_d;
    public final List<Object[]> drawn = new ArrayList<Object[]>();
    private double[] bounds;

    public void func_83020_a(double minX, double minY, double minZ, double maxX, double maxY, double maxZ)
    {
        bounds = new double[] { minX, minY, minZ, maxX, maxY, maxZ };
    }

    public boolean func_78570_q(Block block, int x, int y, int z)
    {
        drawn.add( new Object[] { bounds, field_78664_d } );
        return true;
    }
}
