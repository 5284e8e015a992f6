// Stand-in for Minecraft's TextRenderer (class_327): nothing of it is used.
package net.minecraft;

public class class_327 {
}
