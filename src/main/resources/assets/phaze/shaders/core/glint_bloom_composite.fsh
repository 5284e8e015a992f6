#version 150

uniform sampler2D Sampler0;
uniform float Intensity;

in vec2 texCoord;

out vec4 fragColor;

void main() {
    fragColor = texture(Sampler0, texCoord) * Intensity;
}
