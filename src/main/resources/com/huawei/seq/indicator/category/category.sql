select category_id, category_name, parent_category_id, category_type from cca.tbl_indicator_category
