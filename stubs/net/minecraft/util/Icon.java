// Stand-in for Minecraft's texture icon.
package net.minecraft.util;

public interface Icon
{
    String func_94215_i();
}
