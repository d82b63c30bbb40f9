package briveTra;
class Punkt { int x, y; Punkt(int x, int y) { this.x = x; this.y = y; } }
