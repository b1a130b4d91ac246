// Stand-in for MineColonies' resource scroll window (host, not rebuilt): its resources, laid out by
// its layout resource.
package com.minecolonies.core.client.gui;

import com.ldtteam.blockui.views.BOWindow;
import com.minecolonies.core.colony.buildings.utils.BuildingBuilderResource;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class WindowResourceList extends BOWindow {
    private final List<BuildingBuilderResource> resources;

    public WindowResourceList(List<BuildingBuilderResource> resources) {
        super(new ResourceLocation("minecolonies", "gui/windowresourcelist.xml"));
        this.resources = resources;
    }
}
