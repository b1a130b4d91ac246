// Stand-in for BlockUI's Pane (host, not rebuilt, no rendering): an id, a position and a size, and
// whether the mouse was on it at the last render.
package com.ldtteam.blockui;

public class Pane {
    private final String id;
    private int x;
    private int y;
    private int width;
    private int height;
    private boolean wasCursorInPane;
    private Pane hoverPane;

    public Pane(String id, int x, int y, int width, int height) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public String getID() {
        return id;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public boolean wasCursorInPane() {
        return wasCursorInPane;
    }

    public Pane getHoverPane() {
        return hoverPane;
    }

    public void setHoverPane(Pane hoverPane) {
        this.hoverPane = hoverPane;
    }

    public void draw(double mouseX, double mouseY) {
        wasCursorInPane = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }
}
