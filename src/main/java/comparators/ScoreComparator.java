package comparators;

import com.norlavik.shared.Coordinate;

import java.util.Comparator;

/**
 * A comparator chosen by type. 4: coordinates by ascending score.
 */
public final class ScoreComparator implements Comparator {
    public final int type;

    public ScoreComparator(int type) {
        this.type = type;
    }

    @Override
    public int compare(Object a, Object b) {
        return Double.compare(((Coordinate) a).score, ((Coordinate) b).score);
    }
}
