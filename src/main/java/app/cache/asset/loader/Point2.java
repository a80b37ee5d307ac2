/*
 * Holds two integer coordinates; the fields are public and mutable, so the getters are optional.
 */
package app.cache.asset.loader;

/**
 * 二维坐标点（x, y）。
 */
public class Point2 {
    public int posX, posY;

    public Point2(int x, int y) {
        this.posX = x;
        this.posY = y;
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return this.posY;
    }
}
