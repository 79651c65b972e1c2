package app.hike;

import androidx.lifecycle.LiveData;

import com.obvezo.cuneotrekking.persistence.HikeDatabase;

import q1.m_2;
import q1.o_2;

import w1.e_2;

/**
 * Data access for the hikes table; writes run in a transaction ended in finally.
 */
public final class HikeDaoImpl implements HikeDao {
    public final m_2 database;
    public final HikeInsertionAdapter insertionAdapter;
    public final HikeDeletionAdapter deletionAdapter;

    public HikeDaoImpl(HikeDatabase hikeDatabase) {
        this.database = hikeDatabase;
        this.insertionAdapter = new HikeInsertionAdapter(hikeDatabase, 1);
        int id = 0;
        this.deletionAdapter = new HikeDeletionAdapter(hikeDatabase, id);
    }

    @Override
    public final void deleteHike(Hike hike) {
        m_2 db = this.database;
        // Open, mark successful, then end in finally; an exception skips marking, so the delete is
        // not kept.
        db.b();
        db.c();
        try {
            deletionAdapter.f(hike);
            db.m();
        } finally {
            db.k();
        }
    }

    @Override
    public final void insertHike(Hike hike) {
        m_2 db = this.database;
        db.b();
        db.c();
        try {
            HikeInsertionAdapter adapterHike = insertionAdapter;
            final e_2 stmt = adapterHike.a();
            try {
                adapterHike.e(stmt, hike);
                // The row id from the insert is discarded; callers get nothing back.
                stmt.o0();
            } finally {
                adapterHike.d(stmt);
            }
            db.m();
        } finally {
            db.k();
        }
    }

    @Override
    public final HikeDataSourceFactory getAllHikes() {
        o_2 statement  = o_2.a(0, "SELECT * FROM hikes");
        return new HikeDataSourceFactory(this, statement);
    }

    @Override
    public final LiveData<Hike> getHikeById(final long hikeId) {
        o_2 statement  = o_2.a(1, "SELECT * FROM hikes WHERE id = ?");
        statement.F(hikeId, 1);
        return this.database.e.b(
                new String[] { "hikes" }, new HikeByIdCallable(this, statement));


    }
}
