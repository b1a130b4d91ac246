// Stand-in for BlockUI's window (host, not rebuilt, no rendering): reads its panes (any element with
// an id, "pos" and "size") from its XML layout resource and finds them by id.
package com.ldtteam.blockui.views;

import com.ldtteam.blockui.BOScreen;
import com.ldtteam.blockui.Pane;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BOWindow {
    private final List<Pane> panes = new ArrayList<>();

    public BOWindow(ResourceLocation layout) {
        String path = "assets/" + layout.m_135827_() + "/" + layout.m_135815_();
        try (InputStream in = BOWindow.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("Missing layout " + path);
            }
            NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("*");
            for (int i = 0; i < elements.getLength(); i++) {
                Element element = (Element) elements.item(i);
                if (element.hasAttribute("id")) {
                    // Each pane with an id needs both pos and size here, or the constructor
                    // throws. Positions stay as written, while BlockUI places a child relative to
                    // its parent.
                    String[] pos = element.getAttribute("pos").split(" ");
                    String[] size = element.getAttribute("size").split(" ");
                    panes.add(new Pane(element.getAttribute("id"), Integer.parseInt(pos[0]), Integer.parseInt(pos[1]),
                            Integer.parseInt(size[0]), Integer.parseInt(size[1])));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read layout " + path, e);
        }
    }

    public Pane findPaneByID(String id) {
        return panes.stream().filter(pane -> pane.getID().equals(id)).findFirst().orElse(null);
    }

    public void draw(double mouseX, double mouseY) {
        // Only records whether the cursor is over each pane, while BlockUI's window also renders
        // its panes.
        panes.forEach(pane -> pane.draw(mouseX, mouseY));
    }

    public void open() {
        Minecraft.m_91087_().setScreen(new BOScreen(this));
    }
}
