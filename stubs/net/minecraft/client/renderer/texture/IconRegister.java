// Stand-in for Minecraft's icon register, which hands out icons by name when textures load.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.Icon;

public interface IconRegister
{
    Icon func_94245_a(String name);
}
