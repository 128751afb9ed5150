// Stand-in for Minecraft's block: the bus only hands it to the renderer.
package net.minecraft.block;

public class Block
{
}
