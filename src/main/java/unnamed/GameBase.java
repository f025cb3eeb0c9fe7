package unnamed;

/**
 * Base of the static table class GameTables. The tables are all static, so it holds nothing.
 */
public class GameBase {
}
