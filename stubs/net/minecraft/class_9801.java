// Stand-in for Minecraft's BuiltBuffer (class_9801).
package net.minecraft;

/**
 * Holds nothing, unlike Minecraft's BuiltBuffer, which owns vertex and index buffers.
 */
public class class_9801 {
}
