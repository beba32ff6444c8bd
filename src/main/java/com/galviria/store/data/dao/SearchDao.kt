package com.galviria.store.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galviria.store.data.entity.SearchKeywords
import kotlinx.coroutines.flow.Flow

/**
 * 搜索建议
 */
@Dao
interface SearchDao {

    /**
     * keywords数据库中的数据以flow的形式动态监听.
     */
    @Query("SELECT * FROM search_keywords ORDER BY id desc")
    fun loadAllKeywords(): Flow<List<SearchKeywords>>

    /**
     * 从keywords数据库中根据id查询相应的keywords值.
     */
    @Query("SELECT * FROM search_keywords WHERE id = :id")
    fun loadKeywordsById(id: Long): SearchKeywords?

    /**
     * 插入keywords值.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertKeywords(keywords: SearchKeywords): Long

    /**
     * 更新keywords数据库中的keywords值.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateKeywords(vararg keywords: SearchKeywords)

    /**
     * 从keywords数据库中删除keywords值
     */
    @Delete
    fun deleteKeywords(keywords: SearchKeywords)

    /**
     * 从数据库根据id删除数据
     */
    @Query("DELETE FROM search_keywords WHERE id = :id")
    fun deleteKeywordsById(id: Long): Int

    /**
     * 删除重复的keywords数据
     */
    @Query("DELETE FROM search_keywords WHERE keywords = :keywords")
    fun deleteKeywordsRepeated(keywords: String): Int

    /**
     * 从keywords数据库中删除所有keywords数据.
     */
    @Query("DELETE FROM search_keywords")
    fun deleteAllKeywords(): Int
}
