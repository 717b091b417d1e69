package parcels;

import java.util.ArrayList;

/**
 * Lists of tags, aliases, names, items and counts with a label and a total.
 */
public final class ParcelContainer {
    public ArrayList<String> tags;
    public ArrayList<String> aliases;
    public SimpleParcelItem[] items;
    public int count;
    public String label;
    public ArrayList<String> names;
    public ArrayList<ParcelItemWithList> listItems;
    public ArrayList<NamedCount> counts;
}
