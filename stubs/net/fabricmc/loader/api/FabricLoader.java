package net.fabricmc.loader.api;

import java.nio.file.Path;

// Stand-in for Fabric Loader: the config dir is config/ under the game directory.
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    // The working directory unless the game is started with --gameDir.
    private Path gameDir = Path.of("");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Fabric Loader's public API has no such setter.
     */
    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }

    public Path getConfigDir() {
        return gameDir.toAbsolutePath().resolve("config");
    }
}
