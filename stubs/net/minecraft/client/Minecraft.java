// Stand-in for Minecraft's client (host, not rebuilt): the game directory, the level, player, game
// mode and sound manager, the client thread's task queue, and the screen, which posts Forge's screen
// events as the game does.
package net.minecraft.client;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static Minecraft instance;

    /** gameDirectory */
    public final File f_91069_;
    /** level, null until a world is open */
    public Level f_91073_;
    /** gameMode */
    public final MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode();
    /** player */
    public Player f_91074_ = new Player();
    public Screen screen;

    private final SoundManager soundManager = new SoundManager();
    private final Thread clientThread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private boolean runningTasks;

    private Minecraft(File gameDirectory) {
        this.f_91069_ = gameDirectory;
    }

    public static Minecraft boot(File gameDirectory) {
        instance = new Minecraft(gameDirectory);
        return instance;
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** getSoundManager */
    public SoundManager m_91106_() {
        return soundManager;
    }

    /** Runs the task now on the client thread; from another thread, or inside a task, it waits for the next tick. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == clientThread && !runningTasks) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    public void runTasks() {
        runningTasks = true;
        try {
            for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
                task.run();
            }
        } finally {
            runningTasks = false;
        }
    }

    public void setScreen(Screen newScreen) {
        ScreenEvent.Opening opening = new ScreenEvent.Opening(screen, newScreen);
        if (MinecraftForge.EVENT_BUS.post(opening)) {
            return;
        }
        screen = newScreen;
        if (screen != null) {
            screen.init();
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
        }
    }

    /** One frame: renders the screen with the mouse there, then runs the queued tasks. */
    public void render(double mouseX, double mouseY) {
        screen.render(mouseX, mouseY);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen));
        runTasks();
    }

    /** A mouse click; returns false when a listener cancelled it before it reached the screen. */
    public boolean click(double mouseX, double mouseY, int button) {
        Screen target = screen;
        if (MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(target))) {
            return false;
        }
        target.mouseClicked(mouseX, mouseY, button);
        return true;
    }
}
