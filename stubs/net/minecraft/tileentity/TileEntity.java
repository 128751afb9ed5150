// Stand-in for Minecraft's tile entity: place, tick, save, and the registry that re-creates saved tiles by name.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class TileEntity
{
    private static final Map<String, Class<?>> nameToClass = new HashMap<String, Class<?>>();
    private static final Map<Class<?>, String> classToName = new HashMap<Class<?>, String>();

    public World field_70331_k;
    public int field_70329_l;
    public int field_70330_m;
    public int field_70327_n;

    public static void func_70306_a(Class<?> c, String name)
    {
        nameToClass.put( name, c );
        classToName.put( c, name );
    }

    public static TileEntity func_70317_c(NBTTagCompound nbt)
    {
        try
        {
            TileEntity te = (TileEntity) nameToClass.get( nbt.func_74779_i( "id" ) ).newInstance();
            te.func_70307_a( nbt );
            return te;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public void func_70307_a(NBTTagCompound nbt)
    {
        field_70329_l = nbt.func_74762_e( "x" );
        field_70330_m = nbt.func_74762_e( "y" );
        field_70327_n = nbt.func_74762_e( "z" );
    }

    public void func_70310_b(NBTTagCompound nbt)
    {
        // Unlike Minecraft, which throws when the class has no registered name, this stub writes a
        // null id.
        nbt.func_74778_a( "id", classToName.get( getClass() ) );
        nbt.func_74768_a( "x", field_70329_l );
        nbt.func_74768_a( "y", field_70330_m );
        nbt.func_74768_a( "z", field_70327_n );
    }

    public void func_70316_g()
    {
    }
}
