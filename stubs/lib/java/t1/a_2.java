/*
 * Stand-in under the shrunk build's name for Room's androidx.room.util.TableInfo and its Column
 * (a_3): TableInfo is final, so this holds one and hands equals, hashCode and toString on to it.
 */
package t1;

import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import x1.c_2;

public final class a_2 {

    public final TableInfo info;

    public a_2(String name, Map<String, a_3> columns, Set<TableInfo.ForeignKey> foreignKeys,
            Set<TableInfo.Index> indices) {
        Map<String, TableInfo.Column> tableColumns = new HashMap<>(columns.size());
        for (Map.Entry<String, a_3> column : columns.entrySet()) {
            tableColumns.put(column.getKey(), column.getValue().column);
        }
        this.info = new TableInfo(name, tableColumns, foreignKeys, indices);
    }

    private a_2(TableInfo info) {
        this.info = info;
    }

    /** read */
    public static a_2 a(c_2 db, String tableName) {
        return new a_2(TableInfo.read(db.database, tableName));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof a_2 && info.equals(((a_2) other).info);
    }

    @Override
    public int hashCode() {
        return info.hashCode();
    }

    @Override
    public String toString() {
        return info.toString();
    }

    /** TableInfo.Column */
    public static final class a_3 {

        public final TableInfo.Column column;

        public a_3(String name, String type, boolean notNull, int primaryKeyPosition,
                String defaultValue, int createdFrom) {
            this.column = new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue,
                    createdFrom);
        }
    }
}
