/*
 * Maps each blog of Blogs to a BlogUiModel in the same order; a null blog list gives an empty
 * list.
 */
package de.dorrito.Mall91.mappers

import com.dorrito.blogs.Blogs
import de.dorrito.Mall91.model.BlogUiModel
import javax.inject.Inject

class BlogsMapper @Inject constructor() {

    fun buildBlogsUi(blogs: Blogs): ArrayList<BlogUiModel> {
        val result = ArrayList<BlogUiModel>()
        blogs.blogs?.forEach {
            result.add(BlogUiModel(it.uid, it.title, it.abstract, it.image, it.link))
        }
        return result
    }
}
