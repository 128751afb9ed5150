// Stand-in for Minecraft's world: holds and ticks tiles and knows where redstone power is.
package net.minecraft.world;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.tileentity.TileEntity;

public class World implements IBlockAccess
{
    private final Map<List<Integer>, TileEntity> tiles = new LinkedHashMap<List<Integer>, TileEntity>();
    private final Map<List<Integer>, Boolean> powered = new LinkedHashMap<List<Integer>, Boolean>();

    public TileEntity func_72796_p(int x, int y, int z)
    {
        return tiles.get( Arrays.asList( x, y, z ) );
    }

    public void func_72837_a(int x, int y, int z, TileEntity te)
    {
        te.field_70331_k = this;
        te.field_70329_l = x;
        te.field_70330_m = y;
        te.field_70327_n = z;
        tiles.put( Arrays.asList( x, y, z ), te );
    }

    public boolean func_72864_z(int x, int y, int z)
    {
        // Reads the flag set by setRedstonePower, while Minecraft checks the neighbouring blocks
        // for power.
        return Boolean.TRUE.equals( powered.get( Arrays.asList( x, y, z ) ) );
    }

    public void setRedstonePower(int x, int y, int z, boolean on)
    {
        powered.put( Arrays.asList( x, y, z ), on );
    }

    public void func_72939_s()
    {
        for (TileEntity te : tiles.values())
            te.func_70316_g();
    }
}
