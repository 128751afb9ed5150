// Stand-in for Minecraft's NBT compound: named values; absent keys read as 0, "" or an empty compound.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound
{
    private final Map<String, Object> tags = new HashMap<String, Object>();

    private <T> T get(String key, T absent)
    {
        Object v = tags.get( key );
        // A key read back with a getter of another type throws ClassCastException here, where
        // Minecraft wraps it in a crash report.
        return v == null ? absent : (T) v;
    }

    public void func_74774_a(String key, byte value)
    {
        tags.put( key, value );
    }

    public void func_74768_a(String key, int value)
    {
        tags.put( key, value );
    }

    public void func_74778_a(String key, String value)
    {
        tags.put( key, value );
    }

    public void func_74766_a(String key, NBTTagCompound value)
    {
        tags.put( key, value );
    }

    public byte func_74771_c(String key)
    {
        return get( key, (byte) 0 );
    }

    public int func_74762_e(String key)
    {
        return get( key, 0 );
    }

    public String func_74779_i(String key)
    {
        return get( key, "" );
    }

    public NBTTagCompound func_74775_l(String key)
    {
        return get( key, new NBTTagCompound() );
    }
}
