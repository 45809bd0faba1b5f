/*
 * Declares storage operations on ThreadIfo records, each scoped by a db string: list, insert,
 * update totals, delete and existence check.
 */
package com.valmelia.mysql;

import com.valmelia.bean.ThreadIfo;

import java.util.List;

public interface ThreadDao {
	public List<ThreadIfo> getThread(String db);
	public void insertThread(ThreadIfo info);
	public void updateThread(String db, int thread_id, int threadtotal);
	public void deleteThread(String db, int thread_id);
	public boolean isexists(String db,int isthread);
}
