select usename as user_name, count(1) as connections
from pg_stat_activity where backend_type = 'client backend' group by usename
