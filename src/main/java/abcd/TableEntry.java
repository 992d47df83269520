package abcd;

import com.android.dex.Dex;

/**
 * An entry in a class table. Reference to: string table, field table and type
 */
public final class TableEntry implements Comparable<TableEntry> {

    private final Dex table;

    private final int dataIndex;

    private final int fieldIndex;

    private final int headerIndex;

    /**
     * The reader is used only by toString to resolve names and may be null.
     */
    public TableEntry(Dex builder, int headerIndex, int fieldIndex, int dataIndex) {
        this.table = builder;
        this.headerIndex = headerIndex;
        this.fieldIndex = fieldIndex;
        this.dataIndex = dataIndex;
    }

    /**
     * Get the number (ID) of the definition in the type table associated to this entry.
     */
    public int getDataIndex() {
        return this.dataIndex;
    }

    /**
     * Get the number (ID) of the field in the field table associated to this entry.
     */
    public int getFieldIndex() {
        return this.fieldIndex;
    }

    /**
     * Writes header, field, then data index; changing this order changes the written layout.
     */
    public void writeTo(Dex.Section out) {
        out.writeInt(this.headerIndex);
        out.writeInt(this.fieldIndex);
        out.writeInt(this.dataIndex);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (TableEntry.class != obj.getClass()) {
            return false;
        }
        TableEntry other = (TableEntry) obj;
        if (this.dataIndex != other.dataIndex) {
            return false;
        } else if (this.fieldIndex != other.fieldIndex) {
            return false;
        } else if (this.headerIndex != other.headerIndex) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: data 1, field 2, header 3 gives ((31+1)*31+2)*31+3 = 30817.
        final int prime = 31;
        int result = 1;
        result = prime * result + this.dataIndex;
        result = prime * result + this.fieldIndex;
        result = prime * result + this.headerIndex;
        return result;
    }

    @Override
    public int compareTo(TableEntry other) {
        // Orders by field index first; data index decides only when field indexes match, and
        // header index is not consulted.
        int value = this.fieldIndex;
        int value2 = other.fieldIndex;
        if (value != value2) {
            return UnsignedCompare.compareUnsignedInt(value, value2);
        }

        value = this.dataIndex;
        value2 = other.dataIndex;

        return UnsignedCompare.compareUnsignedInt(value, value2);
    }

    @Override
    public String toString() {
        Dex builder = this.table;

        // Without a reader, prints the raw indexes, e.g. "3 7 12" for header 3, field 7, data 12.
        if (builder == null) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.headerIndex);
            sb.append(" ");
            sb.append(this.fieldIndex);
            sb.append(" ");
            sb.append(this.dataIndex);
            return sb.toString();
        }

        StringBuilder sb = new StringBuilder();

        // Header resolves through the string table, field through the field table, data through
        // the type name lookup.
        sb.append(builder.strings().get(this.headerIndex));
        sb.append(": ");
        sb.append(builder.typeNames().get(this.fieldIndex));
        sb.append(" ");
        sb.append(builder.readTypeList(this.dataIndex));

        return sb.toString();
    }

    /**
     * Get the number (ID) of the definition in the string table associated to this entry.
     */
    public int getHeaderIndex() {
        return this.headerIndex;
    }
}
