#version 150

uniform sampler2D Sampler0;
uniform vec2 Direction;
uniform vec2 TexelSize;
uniform int Support;
uniform float Sigma;
uniform float Brightness;

in vec2 texCoord;

out vec4 fragColor;

void main() {
    float twoSigmaSq = 2.0 * Sigma * Sigma;
    vec4 sum = vec4(0.0);
    float total = 0.0;
    for (int i = -Support; i <= Support; i++) {
        float x = float(i);
        float w = exp(-(x * x) / twoSigmaSq);
        sum += texture(Sampler0, texCoord + x * Direction * TexelSize) * w;
        total += w;
    }
    fragColor = sum / total * Brightness;
}
